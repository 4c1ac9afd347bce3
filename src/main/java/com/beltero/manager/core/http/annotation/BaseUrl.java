/*
 * Runtime-visible type annotation that attaches a base URL string to an API interface. Its value
 * defaults to empty.
 */
package com.beltero.manager.core.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用以为ApiInterface加上BaseUrl，用以创建http请求的Interface
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseUrl {
    public String value()default "";
}
