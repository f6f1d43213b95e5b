package com.g1.dcg.managers.type;

import java.util.ArrayList;
import java.util.List;

/**
 * One data type and its child types, as TypeManagerService lists them. The child list starts
 * empty, so a leaf read back from XML has an empty list too, never null.
 */
public class TypeDescriptor {

	private String name;
	private List<TypeDescriptor> childDescriptors = new ArrayList<TypeDescriptor>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TypeDescriptor> getChildDescriptors() {
		return childDescriptors;
	}

	public void setChildDescriptors(List<TypeDescriptor> childDescriptors) {
		this.childDescriptors = childDescriptors;
	}
}
