/*
 * Holds the parts of one update task, which UpdateManager.start reads straight from these
 * package-private fields rather than through getters. Each setter replaces one part and returns
 * the builder, so calls chain from create().
 */
package unnamed;

import com.syvetor.basis.net.download.update.DownloadListenerCreator;
import com.syvetor.basis.net.download.update.InstallOptions;
import com.syvetor.basis.net.download.update.InstallStrategy;
import com.syvetor.basis.net.download.update.NotificationInstallCreator;

/**
 * The parts of one {@link UpdateManager} task: where the file goes, who hears the download, and how it is installed.
 */
public class UpdateTaskBuilder {

    /**
     * This is the only part with a default, since start calls getFile on it for every task. The
     * others stay null until set, and start skips each one that is null.
     */
    InstallOptions installOptions = new InstallOptions();
    DownloadListenerCreator downloadCreator;
    NotificationInstallCreator notificationCreator;
    InstallStrategy installStrategy;

    public static UpdateTaskBuilder create() {
        return new UpdateTaskBuilder();
    }

    public UpdateTaskBuilder setInstallOptions(InstallOptions installOptions) {
        this.installOptions = installOptions;
        return this;
    }

    public UpdateTaskBuilder setDownloadCreator(DownloadListenerCreator downloadCreator) {
        this.downloadCreator = downloadCreator;
        return this;
    }

    public UpdateTaskBuilder setNotificationCreator(NotificationInstallCreator notificationCreator) {
        this.notificationCreator = notificationCreator;
        return this;
    }

    public UpdateTaskBuilder setInstallStrategy(InstallStrategy installStrategy) {
        this.installStrategy = installStrategy;
        return this;
    }
}
