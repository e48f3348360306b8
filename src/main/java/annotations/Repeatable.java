package annotations;

/** Marks an annotation that may stand more than once on one element. */
public @interface Repeatable {
}
