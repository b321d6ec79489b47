package meta;

/**
 * How long a meta-annotated annotation is kept.
 */
public enum MetaRetentionKind {
    SOURCE,
    BINARY
}
