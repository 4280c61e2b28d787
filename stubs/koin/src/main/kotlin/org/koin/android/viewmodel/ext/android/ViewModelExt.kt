// Stand-in for Koin 1.0's ViewModel extensions (org.koin.android.viewmodel.ext.android), which no registry serves.
package org.koin.android.viewmodel.ext.android

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext
import kotlin.reflect.KClass

/** Gives the owner whose ViewModelStore keeps the view model. */
typealias ViewModelStoreOwnerDefinition = () -> ViewModelStoreOwner

inline fun <reified T : ViewModel> LifecycleOwner.viewModel(
    key: String? = null,
    name: String? = null,
    noinline from: ViewModelStoreOwnerDefinition? = null,
    noinline parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = viewModelByClass(T::class, key, name, from, parameters)

/**
 * On first use: the view model kept in the store of [from] (by default this owner), under [key]
 * when given; built from its Koin definition when the store has none yet.
 */
fun <T : ViewModel> LifecycleOwner.viewModelByClass(
    clazz: KClass<T>,
    key: String? = null,
    name: String? = null,
    from: ViewModelStoreOwnerDefinition? = null,
    parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    val owner = from?.invoke() ?: this as ViewModelStoreOwner
    val factory = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = StandAloneContext.koinContext
            .instanceRegistry.resolve(InstanceRequest(name ?: "", clazz, null, parameters))
    }
    val provider = ViewModelProvider(owner, factory)
    if (key != null) provider.get(key, clazz.java) else provider.get(clazz.java)
}
