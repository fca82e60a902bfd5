package unnamed

// Kotlin's function types under the names the app gives them (Java callers use kotlin.jvm.functions.FunctionN).
typealias ViewSupplier<R> = () -> R
typealias Callback2<P, R> = (P) -> R
typealias BiResultCallback<A, B, R> = (A, B) -> R
typealias TernaryCallback<A, B, C, R> = (A, B, C) -> R
