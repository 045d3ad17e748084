/*
 * Marker annotation with no members, itself marked with b_2.
 */
package c.g.a.a;

@b_2
public @interface d_2 {
}
