/*
 * Implements a fastjson PropertyPreFilter that decides, per property name, whether a property is
 * serialized. The constructor collects the name value of each JSONField annotation declared
 * directly on the given AdStatisticsData subclass into an include set. apply lets null objects and
 * objects outside the target class through, then rejects excluded names, then rejects names
 * missing from a non-empty include set, and accepts the rest.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.AdStatisticsData;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {
    /**
     * Empty when the class declares no annotated fields, in which case apply accepts every name
     * that is not excluded.
     */
    private final Set<String> includedNames = new HashSet<>();
    /**
     * Not filled in this class; getExcludedNames returns this same set, so names a caller adds
     * affect later apply calls.
     */
    private final Set<String> excludedNames = new HashSet<>();
    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends AdStatisticsData> cls) {
        targetClass = cls;

        // 扫描获取所有设置了 JSONField 注解的属性名称
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            JSONField annotation = field.getAnnotation(JSONField.class);
            if (annotation != null) {
                // Stores the annotation's name value rather than field.getName(), so apply matches
                // against that name.
                includedNames.add(annotation.name());
            }
        }
    }

    /**
     * 判断某个字段是否需要序列化
     */
    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        long startTime = System.currentTimeMillis();
        if(object == null){
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449671L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return true;
        }
        // The target check runs only when targetClass is not null; a null target skips it.
        if(targetClass != null && !targetClass.isInstance(object)){
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449671L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return true;
        }
        // 不序列化黑名单中字段 优先级高
        if (excludedNames.contains(name)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449671L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        // 存在白名单时，只序列化 JSONField 注解过的属性
        if (!(includedNames.size() == 0 || includedNames.contains(name))) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449671L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449671L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return true;
    }

    public Set<String> getExcludedNames() {
        long startTime = System.currentTimeMillis();
        Set<String> names = excludedNames;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449671L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return names;
    }

    public Set<String> getIncludedNames() {
        long startTime = System.currentTimeMillis();
        // Returns the live set that apply reads, so changes by the caller take effect in later
        // apply calls.
        Set<String> names = includedNames;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449671L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return names;
    }

    public Class<?> getTargetClass() {
        long startTime = System.currentTimeMillis();
        Class<?> cls = targetClass;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449671L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return cls;
    }
}
