// Stand-in for the module library's @ServiceImpl marker (not served here). It marks a service
// implementation; the registries (ad.core.util.CacheProvider maps) list the marked classes by type.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
