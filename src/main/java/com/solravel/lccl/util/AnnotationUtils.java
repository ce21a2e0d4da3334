/*
 * Reports whether a method, or a method it overrides or implements, carries an annotation. It
 * recurses up the superclass chain and through the declaring class's direct interfaces, matching
 * methods by name and exact parameter types.
 */
package com.solravel.lccl.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;

public class AnnotationUtils {

    public static boolean recursiveAnnotationPresent(Class<? extends Annotation> annotation,
                                                     Method method) {
        if (method.isAnnotationPresent(annotation)) {
            return true;
        }

        Class<?> declaringClass = method.getDeclaringClass();
        Class<?> superClass = declaringClass.getSuperclass();

        if (superClass != null) {
            Method[] superClassMethods = superClass.getDeclaredMethods();

            for (Method superClassMethod : superClassMethods) {
                // Only the first matching superclass method is followed, and its result is
                // returned even when false, so the interfaces below are then not searched.
                if (superClassMethod.getName().equals(method.getName())
                        && Arrays.deepEquals(
                        superClassMethod.getParameterTypes(),
                        method.getParameterTypes())) {

                    return recursiveAnnotationPresent(annotation, superClassMethod);
                }
            }
        }

        // Reached only when the superclass declares no method with this signature; each
        // interface's own superinterfaces are searched through the recursion.
        Class[] interfaces = declaringClass.getInterfaces();

        for (Class iface : interfaces) {
            for (Method interfaceMethod : iface.getDeclaredMethods()) {
                if (interfaceMethod.getName().equals(method.getName())
                        && Arrays.deepEquals(
                        interfaceMethod.getParameterTypes(),
                        method.getParameterTypes())) {

                    return recursiveAnnotationPresent(annotation, interfaceMethod);
                }
            }
        }

        return false;
    }
}
