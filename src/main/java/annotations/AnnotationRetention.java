package annotations;

public enum AnnotationRetention {
    SOURCE, BINARY
}
