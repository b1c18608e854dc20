/*
 * An annotation type with no elements, so it carries only its presence.
 */
package m3;

public @interface e_2 {
}
