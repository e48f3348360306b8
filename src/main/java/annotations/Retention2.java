package annotations;

/** Kotlin-style retention marker carried by the parcelize and durationunit annotations. */
public @interface Retention2 {
    AnnotationRetention value();
}
