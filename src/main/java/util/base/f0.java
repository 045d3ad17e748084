/*
 * Declares a no-argument boolean method and a method that maps a String to an h_2 value.
 */
package util.base;

@k
@c.g.a.a.c_2
interface f0 {
    boolean b();

    h_2 a(String str);
}
