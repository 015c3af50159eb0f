/*
 * Source-only type annotation; ADRouterProcessor registers each annotated class under its plugin
 * key in onInitADs.
 */
package com.pridevio.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface ADRouter {

    String plugin();
}
