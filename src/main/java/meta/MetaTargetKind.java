package meta;

/**
 * The kinds of element a meta-annotated annotation may stand on.
 */
public enum MetaTargetKind {
    CLASS,
    TYPE,
    PROPERTY
}
