/*
 * Annotation kept in class files but not at runtime, usable on types and methods, with two boolean
 * flags that both default to false; it is applied to itself.
 */
package c.g.a.a;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
@b_2
public @interface b_2 {
    boolean emulated() default false;

    boolean serializable() default false;
}
