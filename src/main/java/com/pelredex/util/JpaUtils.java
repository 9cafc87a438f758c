/*
 * Reflection helpers over JPA and Hibernate annotations. They build entity names and aliases and
 * tell logical from physical deletion by a Where clause or Filter condition of "dh_exclusao IS
 * NULL". They also check whether OneToMany or OneToOne fields cascade REMOVE or MERGE, with ALL
 * counting for both. The collection cascade checks also return false when Hibernate reports the
 * field's value as not initialized.
 */
package com.pelredex.util;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.metamodel.EntityType;

import org.hibernate.Hibernate;
import org.hibernate.annotations.Filter;
import org.hibernate.annotations.Where;

public class JpaUtils {

	public static final String LOGIC_EXCLUSION = "logicExclusion";

	public static final String WHERE_LOGIC_EXCLUSION = "dh_exclusao IS NULL";

	/**
	 * Uses the Entity name when set, else the fully qualified class name; aliasEntity falls back
	 * to the simple name instead, e.g. "com.x.Pessoa" versus "Pessoa". A class without Entity
	 * makes both throw NullPointerException.
	 */
	public static String nameEntity(Class<?> clazz) {
		Entity  anotacao = clazz.getAnnotation(Entity.class);
		if (anotacao.name() != null && !anotacao.name().isEmpty()) {
			return (anotacao.name());
		}
		return clazz.getName();
	}

	public static String aliasEntity(Class<?> clazz) {
		Entity  anotacao = clazz.getAnnotation(Entity.class);
		return (anotacao.name() != null && !anotacao.name().isEmpty()) ? (anotacao.name()) : clazz.getSimpleName();
	}
	
	public static boolean isCollectionOneToManyWithCascadeAllOrCascadeRemove(Object entity, Field field) {
		return collectionOneToManyWithCascade(entity, field, CascadeType.REMOVE);
	}

	public static boolean collectionOneToManyWithCascadeAllOrCascadeMerge(Object entity, Field field) {
		return collectionOneToManyWithCascade(entity, field, CascadeType.MERGE);
	}

	/**
	 * Unlike the cascade checks, this one does not look at whether the collection is initialized.
	 */
	public static boolean collectioOneToManyWithLazy(Field field) {
		if (!ReflectionUtils.isCollection(field)) {
			return false;
		}
		if (!field.isAnnotationPresent(OneToMany.class)) {
			return false;
		}
		OneToMany oneToMany = field.getAnnotation(OneToMany.class);
		return (oneToMany.fetch() == FetchType.LAZY);
	}
	
	/**
	 * Either marker counts: a Where clause equal to WHERE_LOGIC_EXCLUSION, or any repeated Filter
	 * named logicExclusion with that condition. The comparison is exact, so extra spaces do not
	 * match.
	 */
	public static boolean isExclusionLogic(Class<?> clazzEntity) {
		Where whereAnnotation = clazzEntity.getAnnotation(Where.class);
		if (whereAnnotation != null &&  whereAnnotation.clause().equals(WHERE_LOGIC_EXCLUSION)) {
			return true;
		}
		return Arrays.stream(clazzEntity.getAnnotationsByType(Filter.class))
				.anyMatch(filter -> 
					filter.name().equals(LOGIC_EXCLUSION) && 
					filter.condition().equals(WHERE_LOGIC_EXCLUSION));
	}

	public static boolean deletePhysical(Class<?> clazzEntity) {
		return !isExclusionLogic(clazzEntity);
	}

	/**
	 * Returns "Alias.field" for an EmbeddedId field, e.g. "Pedido.id", and just the alias when
	 * there is none.
	 */
	public static String attributeId(Class<?> clazzEntity) {
		return Arrays.stream(clazzEntity.getDeclaredFields())
				.filter((field) -> (field.isAnnotationPresent(EmbeddedId.class)))
				.map((field) -> aliasEntity(clazzEntity) + "." + field.getName())
				.findAny()
				.orElse(aliasEntity(clazzEntity));
	}

	/**
	 * Stops at the first collection field whose generic type is the entity type and that has
	 * OneToMany; later fields are not checked. The result is true only when cascade holds ALL or
	 * REMOVE.
	 */
	public static boolean isOneToManyAndCascadeRemove(Object entityMaster, EntityType<?> entiyType) {
		for (Field field : entityMaster.getClass().getDeclaredFields()) {
			if (Collection.class.isAssignableFrom(field.getType()) && ReflectionUtils.getGenericClass(field).equals(entiyType.getJavaType())) {
				OneToMany oneToMany = field.getAnnotation(OneToMany.class);
				if (oneToMany != null) {
					return Arrays.stream(oneToMany.cascade()).anyMatch(cascade ->
						CascadeType.ALL.equals(cascade) || CascadeType.REMOVE.equals(cascade));
				}
			}
		}
		return false;
	}

	/**
	 * Unlike the OneToMany check, this compares any declared field, not just collections.
	 */
	public static boolean isOneToOneAndCascadeRemove(Object entityMaster, EntityType<?> entiyType) {
		for (Field field : entityMaster.getClass().getDeclaredFields()) {
			if (ReflectionUtils.getGenericClass(field).equals(entiyType.getJavaType())) {
				OneToOne oneToOne = field.getAnnotation(OneToOne.class);
				if (oneToOne != null) {
					return Arrays.stream(oneToOne.cascade()).anyMatch(cascade -> CascadeType.ALL.equals(cascade) || CascadeType.REMOVE.equals(cascade));
				}
			}
		}
		return false;
	}

	/**
	 * Looks from the child side: fields of the entity type that refer to classMaster. It returns
	 * true when their OneToOne has a non-empty mappedBy and logs a warning each time.
	 */
	public static boolean isOneToOneAndMappedBy(Class<?> classMaster, EntityType<?> entiyType) {
    	for (Field field : entiyType.getJavaType().getDeclaredFields()) {
			if (ReflectionUtils.getGenericClass(field).equals(classMaster)) {
				OneToOne oneToOne = field.getAnnotation(OneToOne.class);
				if (oneToOne != null) {
					LogUtils.warning("Field = " + field.getName() + " / " + (field.getType()) + " tem mappedBy " + !oneToOne.mappedBy().isEmpty());
					return !oneToOne.mappedBy().isEmpty();
				}
			}
		}
    	return false;
	}

	public static boolean isCollectionOneToMany(Object entity, Field field) {
		boolean result = ReflectionUtils.isCollection(field);
		// &= does not short-circuit, so the field is made accessible and read even when it is not
		// a collection.
		result &= isObjectInitialize(entity, field);
		result &= field.isAnnotationPresent(OneToMany.class);
		return result;
	}
	
	public static boolean collectionOneToManyWithCascade(Object entity, Field field, CascadeType cascadeAcao) {
		if (!isCollectionOneToMany(entity, field)) {
			return false;
		}
		OneToMany oneToMany = field.getAnnotation(OneToMany.class);
		boolean cascade = false;
		for (CascadeType cascadeType : oneToMany.cascade()) {
			if (cascadeType.equals(CascadeType.ALL) || cascadeType.equals(cascadeAcao)) {
				cascade = true;
				break;
			}
		}
		return cascade;
	}

	/**
	 * setAccessible lets private fields be read; access errors are logged and count as not
	 * initialized.
	 */
	public static boolean isObjectInitialize(Object entity, Field field) {
		try {
			field.setAccessible(true);
			return Hibernate.isInitialized(field.get(entity));
		} catch (SecurityException | IllegalAccessException ex) {
			LogUtils.generate(ex);
			return false;
		}
	}
	
}
