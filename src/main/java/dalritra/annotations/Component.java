/*
 * Runtime-visible field annotation holding per-component options: required flag, trailing
 * handling, validation message, enable and focus behaviour, report date format, string length
 * limits and enum binding; every member has a default, so a bare @Component is allowed.
 */
package dalritra.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Component {
  public String value() default "";
  boolean isObrigatorio() default false;
  boolean isTrailingAllowed() default true;
  boolean isFilterDoubleTrailing() default false;
  String messageValidate() default "";
  boolean invertState() default false;
  boolean alwaysEnable() default false;
  boolean alwaysDisable() default false;
  boolean searchable() default false;
  boolean focusNormal() default false;
  boolean focusInsert() default false;
  String dateFormatForJasperParam() default "";
  int stringMinLength() default -1;
  int stringMaxLength() default -1;
  String enumField() default "";
  /**
   * Defaults to Object.class since an annotation member cannot default to null.
   */
  Class<?> enumClass() default Object.class;
}
