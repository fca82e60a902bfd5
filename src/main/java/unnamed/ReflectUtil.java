package unnamed;

import java.lang.reflect.Field;

/**
 * Reads a field declared by a given class of an object (the SDK workers read the SDKs' inner data this way).
 */
public class ReflectUtil {
    /** The field's value, or null when the class declares no such field. */
    public static Object getFieldValue(Object target, Class<?> declaringClass, String name) {
        try {
            Field field = declaringClass.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }
}
