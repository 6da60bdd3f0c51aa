/*
 * Reads and writes object fields by name through reflection, where a dotted path such as
 * Cidade.Estado.nome names a field of a nested object. getObjectField walks every segment but the
 * last to reach the owning object. On the way it creates each missing nested object with its
 * no-arg constructor and stores it back, so even reads can change the object graph. getNameField
 * returns the last segment, and the get and set methods combine the two. The SuperClass methods
 * search up the class hierarchy and throw GuiException, while most other failures are printed and
 * give null.
 */
package dalritra.gui.util;

import java.lang.reflect.Field;

import dalritra.exceptions.GuiException;

import net.vidageek.mirror.dsl.Mirror;

public class BeansUtil {

    private static final Mirror mirror = new Mirror();

    public static Object getValueAt(Object objeto, String attributo) {
	if (objeto == null || attributo == null)
	    return null;

	// For "a.b.c", getObjectField walks to the value of b inside a, and getNameField gives "c", so
	// field c is read from that object.
	return BeansUtil.getValueField(BeansUtil.getObjectField(objeto, attributo), BeansUtil.getNameField(attributo));
    }

    public static Object getValueAtEspecial(Object objeto, String attributo) {
	if (objeto == null || attributo == null)
	    return null;

	Object valor = null;
	// Parts separated by '#' are read one by one and concatenated. For "codigo# - #nome", the part
	// " - " names no field, so it reads null; because it trims to "-", it is appended with its
	// spaces, giving e.g. "12 - Foo". A part that is null and not one of the listed separators is
	// dropped, and if every part is dropped the result is "" rather than null.
	if (attributo.contains("#")) {
	    valor = "";
	    Object aux = null;
	    String[] values = attributo.split("#");
	    for (int i = 0; i < values.length; i++) {
		String parte = values[i];
		aux = BeansUtil.getValueField(BeansUtil.getObjectField(objeto, parte), BeansUtil.getNameField(parte));
		if (aux != null) {
		    valor = valor.toString() + aux;
		} else {
		    if ("-".equals(parte.trim()) || "(".equals(parte.trim()) || ")".equals(parte.trim()) || "_".equals(parte.trim()) || "/".equals(parte.trim()))
			valor = valor.toString() + parte;
		}
	    }
	} else {
	    valor = BeansUtil.getValueField(BeansUtil.getObjectField(objeto, attributo), BeansUtil.getNameField(attributo));
	}
	return valor;
    }

    public static Object setValueAtEspecial(Object objeto, Object value, String attributo) {
	// Only the text before the first '#' is written; "codigo#nome" sets codigo alone.
	if (attributo.contains("#")) {
	    String att = attributo.substring(0, attributo.indexOf("#"));
	    return BeansUtil.setValueAtEspecial(objeto, value, att);
	}

	return BeansUtil.setValueAt(objeto, value, attributo);
    }

    public static Object setValueAt(Object objeto, Object value, String attributo) {
	Object obj = BeansUtil.getObjectField(objeto, attributo);
	String atributo = BeansUtil.getNameField(attributo);

	try {
	    // getDeclaredField sees only fields declared on the runtime class, not inherited ones; on
	    // failure the error is printed and null is returned instead of the owning object.
	    Field field = obj.getClass().getDeclaredField(atributo);
	    field.setAccessible(true);
	    field.set(obj, value);
	    return obj;

	} catch (SecurityException e) {
	    e.printStackTrace();
	} catch (NoSuchFieldException e) {
	    e.printStackTrace();
	} catch (IllegalArgumentException e) {
	    e.printStackTrace();
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	}

	return null;
    }

    public static Object setValueAt2(Object objeto, Object value, String attributo) {
	Object obj = null;
	String atributo = null;

	// Handles one segment per call. For "cidade.estado.nome", it reads or creates cidade,
	// recursively sets "estado.nome" on it, then assigns cidade back to the outer field.
	if (attributo.contains(".")) {
	    String attObj = attributo.substring(0, attributo.indexOf("."));
	    String att = attributo.substring(attributo.indexOf(".") + 1, attributo.length());

	    try {
		Field objectField = objeto.getClass().getDeclaredField(attObj);
		objectField.setAccessible(true);

		// A newly created nested object is stored only when value is non-null, because the null
		// branch returns before the assignment.
		Object current = objectField.get(objeto);
		if (current == null) {
		    current = objectField.getType().newInstance();
		}

		if (value != null) {
		    BeansUtil.setValueAt2(current, value, att);
		    atributo = attObj;
		    obj = objeto;
		    value = current;

		} else {
		    // a null value leaves the nested object as it is
		    return objeto;
		}
	    } catch (SecurityException e) {
		e.printStackTrace();
	    } catch (NoSuchFieldException e) {
		e.printStackTrace();
	    } catch (InstantiationException e) {
		e.printStackTrace();
	    } catch (IllegalAccessException e) {
		e.printStackTrace();
	    }

	} else {
	    obj = BeansUtil.getObjectField(objeto, attributo);
	    atributo = BeansUtil.getNameField(attributo);
	}

	// the dotted field was not found
	if (obj == null) {
	    return null;
	}
	try {
	    Field field = obj.getClass().getDeclaredField(atributo);
	    field.setAccessible(true);
	    field.set(obj, value);
	    return obj;
	} catch (SecurityException e) {
	    e.printStackTrace();
	} catch (NoSuchFieldException e) {
	    e.printStackTrace();
	} catch (IllegalArgumentException e) {
	    e.printStackTrace();
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	}

	return null;
    }

    public static String getNameField(String field) {
	// "Cidade.Estado.nome" becomes "Estado.nome" and then "nome"; a name without dots is returned
	// unchanged.
	if (field.contains("."))
	    return getNameField(field.substring(field.indexOf('.') + 1));
	return field;
    }

    /**
     * 
     * @param obj :
     *            Objeto principal
     * @param field :
     *            Pode conter objetos acoplados. Exemplo Cidade.Estado.nome
     */
    public static Object getObjectField(Object obj, String field) {
	// Only the first segment is matched here; the rest is resolved by recursion on the nested
	// value until no dot remains.
	if (field.contains(".")) {
	    Field[] fields = obj.getClass().getDeclaredFields();
	    try {
		for (int i = 0; i < fields.length; i++) {
		    fields[i].setAccessible(true);

		    if (fields[i].getName().equals(field.substring(0, field.indexOf(".")))) {
			Object fieldValue = fields[i].get(obj);

			if (fieldValue == null) {
			    fieldValue = fields[i].getType().newInstance();
			    fields[i].set(obj, fieldValue);
			}

			if (fieldValue != null)
			    return getObjectField(fieldValue, field.substring(field.indexOf('.') + 1));
			else
			    return null;
		    }

		}

		// If no field matches the first segment, the current object itself is returned, so the
		// last segment is then looked up on that object.
		return obj;
	    } catch (IllegalArgumentException e) {
		e.printStackTrace();
		return obj;
	    } catch (IllegalAccessException e) {
		e.printStackTrace();
		return obj;
	    } catch (Exception e) {
		e.printStackTrace();
		return obj;
	    }
	}
	return obj;
    }

    public static Object getValueField(Object obj, String field) {
	if (obj == null)
	    return null;

	// Only fields declared on the runtime class are searched; an inherited or unknown name gives
	// null.
	Field[] fields = obj.getClass().getDeclaredFields();

	try {
	    for (int i = 0; i < fields.length; i++) {
		fields[i].setAccessible(true);

		if (fields[i].getName().equals(field)) {
		    return fields[i].get(obj);
		}
	    }
	    return null;
	} catch (IllegalArgumentException e) {
	    e.printStackTrace();
	    return null;
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	    return null;
	}
    }

    public static Object getValueFieldMirror(Object obj, String field) {
        if (obj == null)
            return null;

        if (field == null || field.isEmpty())
            return null;

        try {
            // Tries the getter for the name first and falls back to reading the field directly;
            // null when both fail.
            return mirror.on(obj).invoke().getterFor(field);

        } catch (Exception e) {
            try {
                return mirror.on(obj).get().field(field);
            } catch (Exception e2) {
                System.out.println("Field [" + field + "] não encontrado no objeto [" + obj.getClass() + "]");
                e.printStackTrace();
            }

            return null;
        }
    }

    public static Object getValueFieldSuperClass(Class clazz, Object obj, String fieldName, Class superClazzFinal) throws GuiException {

	try {

	    // The search starts at clazz and moves to each superclass on NoSuchFieldException. With
	    // Cliente extends Pessoa extends Base and superClazzFinal Base, it searches Cliente, then
	    // Pessoa, and then throws, because superClazzFinal's own fields are never searched.
	    Field field = clazz.getDeclaredField(fieldName);
	    field.setAccessible(true);
	    return field.get(obj);
	} catch (SecurityException e) {
	    e.printStackTrace();
	    throw new GuiException(e);
	} catch (NoSuchFieldException e) {

	    Class superClass = clazz.getSuperclass();

	    if (superClass == null || superClass.equals(superClazzFinal)) {
		e.printStackTrace();
		throw new GuiException("Field '" + fieldName + "' não encontrada na classe '" + obj.getClass().getName() + "' ");
	    } else
		return getValueFieldSuperClass(superClass, obj, fieldName, superClazzFinal);

	} catch (IllegalArgumentException e) {
	    e.printStackTrace();
	    throw new GuiException(e);
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	    throw new GuiException(e);
	}
    }

    private static <T extends Enum<T>> T mapEnum(String enumValue, Class<T> enumClass) {
	final T type;
	try {
	    // The text must equal a constant's name exactly; any failure, including a null name, is
	    // rethrown carrying only the message.
	    type = Enum.valueOf(enumClass, enumValue);
	} catch (Exception e) {
	    throw new RuntimeException(e.getMessage());
	}
	return type;
    }

    public static void setValueFieldSuperClass(Class clazz, Object obj, String fieldName, Object value, Class superClazzFinal) throws GuiException {
	try {
	    Field field = clazz.getDeclaredField(fieldName);
	    field.setAccessible(true);

            // Enum
            if (field.getType().isEnum()) {
                // For enum fields the value's toString is mapped to a constant by name, so both
                // "ATIVO" and the constant itself work, and null stays null. mapEnum's
                // RuntimeException matches none of these catches and propagates unchanged.
                Class<?> parameterType = field.getType();
                field.set(obj,value!=null?mapEnum(value.toString(), (Class) parameterType):null);
            } else {
                field.set(obj, value);
            }
        } catch (SecurityException e) {
	    e.printStackTrace();
	    throw new GuiException(e);
	} catch (NoSuchFieldException e) {

	    Class superClass = clazz.getSuperclass();

	    if (superClass == null || superClass.equals(superClazzFinal)) {
		e.printStackTrace();
		throw new GuiException("Field '" + fieldName + "' não encontrada na classe '" + obj.getClass().getName() + "' ");
	    } else {
		setValueFieldSuperClass(superClass, obj, fieldName, value, superClazzFinal);
	    }
	} catch (IllegalArgumentException e) {
	    e.printStackTrace();
	    throw new GuiException(e);
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	    throw new GuiException(e);
	}
    }
}
