package annotations;

/** Kotlin-style target marker carried by the parcelize and durationunit annotations. */
public @interface Target2 {
    AnnotationTarget[] value();
}
