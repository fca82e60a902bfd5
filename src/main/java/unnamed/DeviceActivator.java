package unnamed;

import com.telmeno.core.deviceActivate.DeviceActivateInfo;

// The app's part of device activation: decides from the activation answer whether the device is enabled.
public interface DeviceActivator {
    void activateDevice(DeviceActivateInfo deviceActivateInfo, ActivationCallback callback);
}
