// Backend replacement (see Backend): calls of this area, with their state.
package backend;

class ComponentCalls {
	static void register() {
	}

	static void reset() {
	}
}
