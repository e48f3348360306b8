package durationunit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Metadata;

@annotations.MustBeDocumented
@annotations.Retention2(value = annotations.AnnotationRetention.BINARY)
@annotations.Target2(value = {annotations.AnnotationTarget.CLASS, annotations.AnnotationTarget.ANNOTATION_CLASS, annotations.AnnotationTarget.PROPERTY, annotations.AnnotationTarget.FIELD, annotations.AnnotationTarget.LOCAL_VARIABLE, annotations.AnnotationTarget.VALUE_PARAMETER, annotations.AnnotationTarget.CONSTRUCTOR, annotations.AnnotationTarget.FUNCTION, annotations.AnnotationTarget.PROPERTY_GETTER, annotations.AnnotationTarget.PROPERTY_SETTER, annotations.AnnotationTarget.TYPEALIAS})
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.LOCAL_VARIABLE, ElementType.ANNOTATION_TYPE})
@Metadata(k = 1, mv = {1, 1, 16}, bv = {1, 0, 3}, d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002", d2 = {"Lkotlin/time/ExperimentalTime;", "", "kotlin-stdlib"})
public @interface ExperimentalTime {
}
