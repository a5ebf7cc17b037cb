// Stand-in for Cloud Firestore (com.google.firebase.firestore): turns beans into field maps and back.
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bean's fields are its public getX properties, named with a lower-case first letter; the
 * project's beans hold Strings and a long. toBean fills a new instance through its setX methods.
 */
final class FieldMapper {

    private FieldMapper() {
    }

    static Map<String, Object> toFields(Object bean) {
        Map<String, Object> fields = new LinkedHashMap<>();
        try {
            for (Method method : bean.getClass().getMethods()) {
                if (method.getName().startsWith("get") && method.getParameterTypes().length == 0
                        && method.getDeclaringClass() != Object.class) {
                    fields.put(property(method), method.invoke(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object: " + e, e);
        }
        return fields;
    }

    static <T> T toBean(Map<String, Object> fields, Class<T> type) {
        try {
            T bean = type.getConstructor().newInstance();
            for (Method method : type.getMethods()) {
                if (method.getName().startsWith("set") && fields.get(property(method)) != null) {
                    method.invoke(bean, fields.get(property(method)));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object: " + e, e);
        }
    }

    private static String property(Method method) {
        String name = method.getName().substring(3);
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
