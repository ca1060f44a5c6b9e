package com.brivavan.engine.map.sprite;

import com.brivavan.engine.map.perspective.PMap;

/**
 * The roles of a map, linked through Role.next from start in ascending order of bottom Y (the
 * order they are drawn in, so lower roles appear in front). Roles that moved are put back in
 * order by sort.
 */
public class RoleList {
	public Role start;
	public int size;

	public RoleList(PMap map) {
	}

	/** The first role with that id, or null. */
	public Role getRole(int id) {
		for (Role r = start; r != null; r = r.next) {
			if (r.id == id) {
				return r;
			}
		}
		return null;
	}

	/** Links the role in before the first role whose bottom is lower. */
	public void add(Role role) {
		if (start == null || role.getBottomY() < start.getBottomY()) {
			role.next = start;
			start = role;
		} else {
			Role r = start;
			while (r.next != null && r.next.getBottomY() <= role.getBottomY()) {
				r = r.next;
			}
			role.next = r.next;
			r.next = role;
		}
		size++;
	}

	public void removeAll() {
		start = null;
		size = 0;
	}

	/** Re-links every role in order (stable for equal bottoms). */
	public void sort() {
		Role r = start;
		removeAll();
		while (r != null) {
			Role next = r.next;
			add(r);
			r = next;
		}
	}
}
