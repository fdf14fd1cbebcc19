// Stand-in for Firebase Realtime Database's object mapping (firebase-database CustomClassMapper): objects to tree values and back.
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * An object is stored by its bean properties (public getX/isX) and its other instance fields; it
 * is read back through setters or, where there is none, straight into the fields. Lists are
 * stored as nodes with keys "0", "1", ...; numbers as Long or Double.
 */
class Mapper {

    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) {
            return o;
        }
        if (o instanceof Double || o instanceof Float) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof Character || o instanceof Enum) {
            return o.toString();
        }
        Map<String, Object> node = new TreeMap<>(FirebaseDatabase.KEYS);
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                put(node, String.valueOf(e.getKey()), toTree(e.getValue()));
            }
        } else if (o instanceof Collection) {
            int i = 0;
            for (Object v : (Collection<?>) o) {
                put(node, String.valueOf(i++), toTree(v));
            }
        } else if (o.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(o); i++) {
                put(node, String.valueOf(i), toTree(Array.get(o, i)));
            }
        } else {
            Set<String> seen = new HashSet<>();
            try {
                for (Method m : o.getClass().getMethods()) {
                    String name = property(m);
                    if (name != null && seen.add(name)) {
                        put(node, name, toTree(m.invoke(o)));
                    }
                }
                // Private and other non-public fields are written too, where Firebase maps only
                // public fields and public getters, so a value kept only in a private field is
                // stored here but not there.
                for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        int mod = f.getModifiers();
                        if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic() && seen.add(f.getName())) {
                            f.setAccessible(true);
                            put(node, f.getName(), toTree(f.get(o)));
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not serialize " + o.getClass().getName() + ": " + e);
            }
        }
        // A bean with nothing to store gives null, which removes the node, where Firebase throws
        // DatabaseException for a class with no properties to serialize.
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value != null) {
            node.put(key, value);
        }
    }

    private static String property(Method m) {
        String name = m.getName();
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length > 0 || m.getDeclaringClass() == Object.class) {
            return null;
        }
        if (name.startsWith("get") && name.length() > 3) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2 && m.getReturnType() == boolean.class) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromTree(Object v, Type type) {
        if (v == null) {
            return null;
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (raw == Object.class) {
            // Any node whose keys are all non-negative integers reads as a List padded with nulls,
            // so keys 0 and 10 give eleven elements here; Firebase makes a List only when more
            // than half the indexes up to the largest key are present, and gives a Map for that
            // node.
            return v instanceof Map ? fromTree(v, isList((Map<String, Object>) v) ? List.class : Map.class) : v;
        }
        if (raw == String.class || raw == Boolean.class || raw == boolean.class) {
            if (raw == String.class ? v instanceof String : v instanceof Boolean) {
                return v;
            }
            throw cannotConvert(v, raw);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (!(v instanceof Number)) {
                throw cannotConvert(v, raw);
            }
            Number n = (Number) v;
            // Out-of-range numbers wrap silently, so a stored 4294967296 reads as int 0, where
            // Firebase throws for a value outside the 32-bit range.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            if (raw == byte.class || raw == Byte.class) return n.byteValue();
            return n.doubleValue();
        }
        if (raw.isEnum()) {
            return Enum.valueOf((Class<Enum>) raw, String.valueOf(v));
        }
        if (!(v instanceof Map)) {
            throw cannotConvert(v, raw);
        }
        Map<String, Object> node = (Map<String, Object>) v;
        Type element = args != null ? args[args.length - 1] : Object.class;
        if (raw.isAssignableFrom(ArrayList.class)) {
            if (!isList(node)) {
                throw new DatabaseException("Expected a List while deserializing, but got a " + node.getClass());
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> e : node.entrySet()) {
                while (list.size() < Integer.parseInt(e.getKey())) {
                    list.add(null);
                }
                list.add(fromTree(e.getValue(), element));
            }
            return list;
        }
        if (raw.isAssignableFrom(HashMap.class)) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : node.entrySet()) {
                map.put(e.getKey(), fromTree(e.getValue(), element));
            }
            return map;
        }
        return toBean(node, raw);
    }

    private static boolean isList(Map<String, Object> node) {
        for (String key : node.keySet()) {
            Integer i = FirebaseDatabase.asInt(key);
            if (i == null || i < 0) {
                return false;
            }
        }
        return true;
    }

    private static Object toBean(Map<String, Object> node, Class<?> raw) {
        try {
            Constructor<?> constructor;
            try {
                constructor = raw.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new DatabaseException("Class " + raw.getName() + " does not define a no-argument constructor.");
            }
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> e : node.entrySet()) {
                String key = e.getKey();
                Method setter = setter(raw, "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
                if (setter != null) {
                    setter.invoke(bean, fromTree(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = field(raw, key);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, fromTree(e.getValue(), field.getGenericType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize " + raw.getName() + ": " + e);
        }
    }

    private static Method setter(Class<?> raw, String name) {
        for (Method m : raw.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())) {
                return m;
            }
        }
        return null;
    }

    private static Field field(Class<?> raw, String name) {
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                    return f;
                }
            }
        }
        return null;
    }

    private static DatabaseException cannotConvert(Object v, Class<?> raw) {
        return new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to " + raw.getName());
    }
}
