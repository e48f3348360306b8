package annotations;

/** Marks an annotation that belongs to the public API documentation. */
public @interface MustBeDocumented {
}
