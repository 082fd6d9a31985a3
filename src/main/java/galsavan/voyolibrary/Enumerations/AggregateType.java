/*
 * Kinds of aggregate period. DAILY is the only kind defined.
 */
package galsavan.voyolibrary.Enumerations;

public enum AggregateType {
    DAILY
}
