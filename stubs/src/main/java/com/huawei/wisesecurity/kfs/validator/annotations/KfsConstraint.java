// Stand-in for Huawei KFS's com.huawei.wisesecurity.kfs.validator.annotations.KfsConstraint (no registry serves the
// Huawei SDK): marks an annotation type as a field constraint checked by the given validator.
package com.huawei.wisesecurity.kfs.validator.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface KfsConstraint {
    Class<? extends KfsConstraintValidator> validatedBy();
}
