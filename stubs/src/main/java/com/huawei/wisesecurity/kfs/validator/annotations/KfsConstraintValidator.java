// Stand-in for Huawei KFS's com.huawei.wisesecurity.kfs.validator.annotations.KfsConstraintValidator (no registry
// serves the Huawei SDK): checks one field value against its constraint annotation.
package com.huawei.wisesecurity.kfs.validator.annotations;

import java.lang.annotation.Annotation;

public interface KfsConstraintValidator<A extends Annotation, T> {
    void initialize(A annotation);

    boolean isValid(T value);

    String getMessage();
}
