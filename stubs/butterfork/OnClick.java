// Replaces ButterFork's @OnClick annotation, which no registry here serves; the generated $$ViewBinder classes do the work.
package butterfork;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.CLASS;

@Retention(CLASS)
@Target(METHOD)
public @interface OnClick {
    /** Resource entry names of the view ids. */
    String[] value();
}
