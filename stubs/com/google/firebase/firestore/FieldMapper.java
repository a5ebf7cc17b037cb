// Stand-in for Cloud Firestore (com.google.firebase.firestore): turns beans into field maps and back.
package com.google.firebase.firestore;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A bean's fields are its public getX/isX properties, named with a lower-case first letter.
 * Numbers are stored as Long (whole) or Double, as Firestore stores them; toBean fills a new
 * instance through its public setX methods.
 */
final class FieldMapper {

    private FieldMapper() {
    }

    static Map<String, Object> toFields(Object data) {
        Object value = toValue(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid document data: " + data);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> fields = (Map<String, Object>) value;
        return fields;
    }

    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Date) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), toValue(e.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(toValue(item));
            }
            return list;
        }
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(toValue(Array.get(value, i)));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Method method : value.getClass().getMethods()) {
            String property = propertyOfGetter(method);
            if (property != null) {
                try {
                    map.put(property, toValue(method.invoke(value)));
                } catch (Exception e) {
                    throw new RuntimeException("Could not serialize object: " + e, e);
                }
            }
        }
        return map;
    }

    static <T> T toBean(Map<String, Object> fields, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (Modifier.isStatic(method.getModifiers()) || !name.startsWith("set")
                        || name.length() <= 3 || method.getParameterTypes().length != 1) {
                    continue;
                }
                String property = decapitalize(name.substring(3));
                if (!fields.containsKey(property)) {
                    continue;
                }
                Object value = fields.get(property);
                Class<?> param = method.getParameterTypes()[0];
                if (value == null && param.isPrimitive()) {
                    continue;
                }
                method.invoke(bean, convert(value, param, property));
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + type.getName()
                    + " does not define a no-argument constructor.", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object: " + e, e);
        }
    }

    private static Object convert(Object value, Class<?> type, String property) {
        if (value == null) {
            return null;
        }
        if ((type == long.class || type == Long.class) && value instanceof Number) {
            return ((Number) value).longValue();
        }
        if ((type == int.class || type == Integer.class) && value instanceof Number) {
            return ((Number) value).intValue();
        }
        if ((type == double.class || type == Double.class) && value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if ((type == float.class || type == Float.class) && value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if ((type == boolean.class || type == Boolean.class) && value instanceof Boolean) {
            return value;
        }
        if (type.isEnum() && value instanceof String) {
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (value instanceof Map && !type.isPrimitive() && type != String.class) {
            @SuppressWarnings("unchecked")
            Map<String, Object> nested = (Map<String, Object>) value;
            return toBean(nested, type);
        }
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + type.getName() + " (found in field '"
                + property + "')");
    }

    private static String propertyOfGetter(Method method) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getReturnType() == void.class || method.getDeclaringClass() == Object.class) {
            return null;
        }
        if (name.startsWith("get") && name.length() > 3) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /** Deep copy of a field map, so stored documents never share state with callers. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> fields) {
        return (Map<String, Object>) copyValue(fields);
    }

    private static Object copyValue(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), copyValue(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        return value;
    }

    static Object getPath(Map<String, Object> fields, String path) {
        Object current = fields;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(part);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    static void putPath(Map<String, Object> fields, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> current = fields;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = current.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(parts[i], next);
            }
            current = (Map<String, Object>) next;
        }
        current.put(parts[parts.length - 1], value);
    }
}
