/*
 * Deprecated marker annotation with no members, kept at runtime and allowed only on classes,
 * interfaces and other types.
 */
package dalritra.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DaapAction {
}
