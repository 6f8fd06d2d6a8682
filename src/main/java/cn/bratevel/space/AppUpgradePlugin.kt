package cn.bratevel.space

/**
 * Private to this file with an empty body, so it does nothing.
 */
private fun Any.registerViewFactory(viewType: String){
}
