package com.telvatra.utils;

import com.telvatra.utils.exception.CryptoException;
import com.telvatra.utils.exception.CryptoExceptionKeyHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Simple utility class for obtaining class fields and method using Java reflection.
 */
public class ReflectionUtils{
    
    /**
     * Gets object field using Java reflection.
     * 
     * @param cls class containing field
     * @param instance instance of the class to get field from
     * @param field field name to get
     * @return field value
     * @throws CryptoException 
     */
    public static Object getField(Class cls, Object instance, String field) throws CryptoException {
        try {
            // Searches only fields declared on cls itself, not inherited ones; pass the declaring
            // superclass to reach its private fields.
            Field[] flds = cls.getDeclaredFields();
            for (Field fld : flds) {
                if (fld.getName().equals(field)) {
                    // Lifts access checks so private fields can be read; a static field ignores
                    // instance.
                    fld.setAccessible(true);
                    return fld.get(instance);
                }
            }
        } catch (Exception ex) {
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_JAVA_REFLECTION_ERROR, ex, ex.getMessage());
        }
        throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_JAVA_REFLECTION_ERROR, "Field \""+field+"\" not found");
    }

    /**
     * Executes the method of given instance.
     * 
     * @param instance objects instance
     * @param method method name to execute
     * @return result object
     * @throws CryptoException 
     */
    public static Object executeMethod(Object instance, String method) throws CryptoException {
        try {
            // Searches only methods declared on the runtime class; the first with a matching name
            // is invoked with no arguments, in no fixed order among overloads.
            Method[] methods = instance.getClass().getDeclaredMethods();
            for (Method met : methods) {
                if (met.getName().equals(method)) {
                    met.setAccessible(true);
                    return met.invoke(instance);
                }
            }
        } catch (Exception ex) {
            // An exception from the invoked method arrives as InvocationTargetException and is
            // wrapped here too.
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_JAVA_REFLECTION_ERROR, ex, ex.getMessage());
        }
        throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_JAVA_REFLECTION_ERROR, "Method not found");
    }
}
