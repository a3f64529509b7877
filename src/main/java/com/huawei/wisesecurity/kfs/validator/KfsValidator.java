/*
 * Checks an object's fields against constraint annotations by reflection. It looks at each field
 * declared directly on the runtime class. For every annotation whose type carries KfsConstraint,
 * it creates a fresh instance of the named validator class, initializes it with that annotation
 * and passes it the field's value. The first value rejected stops the check with a ParamException
 * naming the field.
 */
package com.huawei.wisesecurity.kfs.validator;

import com.huawei.wisesecurity.kfs.exception.ParamException;
import com.huawei.wisesecurity.kfs.validator.annotations.KfsConstraint;
import com.huawei.wisesecurity.kfs.validator.annotations.KfsConstraintValidator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public abstract class KfsValidator {
    public static <T> void validate(T entity) throws ParamException {
        // A null entity passes with no checks at all.
        if (null == entity) {
            return;
        }

        Class entityClass = entity.getClass();
        Field[] declaredFields = entityClass.getDeclaredFields();
        for (Field declaredField : declaredFields) {
            try {
                // Lets get read private fields as well as public ones.
                declaredField.setAccessible(true);

                Object value = declaredField.get(entity);

                Annotation[] annotations = declaredField.getDeclaredAnnotations();
                for (Annotation annotation : annotations) {
                    if (null != annotation.annotationType().getAnnotation(KfsConstraint.class)) {
                        KfsConstraint constraint = annotation.annotationType().getAnnotation(KfsConstraint.class);

                        // Needs a no-argument constructor reachable by reflection; if construction
                        // fails, the catch below wraps the error as a ParamException.
                        KfsConstraintValidator validator = constraint.validatedBy().newInstance();
                        validator.initialize(annotation);
                        // The value may be null; the validator alone decides whether null is
                        // acceptable.
                        if (!validator.isValid(value)) {
                            throw new ParamException("parameter [" + declaredField.getName() + "] check error: " + validator.getMessage());
                        }
                    }
                }
            } catch (IllegalAccessException | InstantiationException e) {
                throw new ParamException("KfsValidator check with exception: " + e.getMessage());
            }
        }
    }
}
