/*
 * Wraps a java.lang.reflect.Field to expose its name, type, modifiers and generic type arguments,
 * and writes values through it, turning reflection failures into ReflectionException. Only code in
 * this package can create instances, because the constructor is package-private.
 */
package com.badlogic.gdx.utils.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ReflectedField {

	private final Field field;

	ReflectedField(Field field) {
		this.field = field;
	}

	public String getName() {
		return field.getName();
	}

	public Class getType() {
		return field.getType();
	}

	public boolean isAccessible() {
		return field.isAccessible();
	}

	public void setAccessible(boolean accessible) {
		field.setAccessible(accessible);
	}

	public boolean isStatic() {
		return Modifier.isStatic(field.getModifiers());
	}

	public boolean isTransient() {
		return Modifier.isTransient(field.getModifiers());
	}

	public boolean isSynthetic() {
		return field.isSynthetic();
	}

	public Class getTypeArgument(int index) {
		Type type = field.getGenericType();
		if (type instanceof ParameterizedType) {
			Type[] actualTypes = ((ParameterizedType) type).getActualTypeArguments();
			// The index must be between zero and the argument count minus one. For a field
			// declared Map<String, List<Integer>>, index 1 gives List.class, while index 2, a
			// field that is not parameterized, or a wildcard or type-variable argument all return
			// null.
			if ((actualTypes.length - 1) >= index) {
				Type actualType = actualTypes[index];
				if (actualType instanceof Class) {
					return (Class) actualType;
				} else if (actualType instanceof ParameterizedType) {
					return (Class) ((ParameterizedType) actualType).getRawType();
				} else if (actualType instanceof GenericArrayType) {
					Type componentType = ((GenericArrayType) actualType).getGenericComponentType();
					if (componentType instanceof Class) {
						// An array argument whose component is a plain class becomes its array
						// class by creating an empty array of that component and taking its class.
						// A generic component gives null.
						return ArrayReflection.newInstance((Class) componentType, 0).getClass();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Both IllegalArgumentException (wrong target or value type) and IllegalAccessException (field
	 * not accessible, see setAccessible) are rethrown as ReflectionException naming the field,
	 * with the cause kept.
	 */
	public void set(Object object, Object value) throws ReflectionException {
		try {
			field.set(object, value);
		} catch (IllegalArgumentException ex) {
			throw new ReflectionException("Argument not valid for field: " + getName(), ex);
		} catch (IllegalAccessException ex) {
			throw new ReflectionException("Illegal access to field: " + getName(), ex);
		}
	}

}
