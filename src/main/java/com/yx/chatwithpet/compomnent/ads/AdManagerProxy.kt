/*
 * Builds a JDK dynamic proxy around one target object, and forwards every call made on that proxy,
 * through invoke, to AdStrategy.runAdWithStrategy along with the target.
 */
package com.yx.chatwithpet.compomnent.ads

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class AdManagerProxy : InvocationHandler{

    lateinit var proxyTarget: Any

    /**
     * 代理class的接口实现
     *
     * @param target 被代理的class
     * @return 被代理的class的实现
     */
    fun getProxyInstance(target: Any): Any? {
        // One handler holds one target, so calling this again changes the target for proxies it
        // built earlier too.
        proxyTarget = target
        val classLoader: ClassLoader = proxyTarget.javaClass.classLoader
        // Only interfaces declared by the target's own class are proxied; those it inherits
        // through a superclass are not.
        val interfaces: Array<Class<*>> = proxyTarget.javaClass.interfaces
        return Proxy.newProxyInstance(classLoader, interfaces, this)
    }

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        return AdStrategy.runAdWithStrategy(proxyTarget,method,args)
    }
}
