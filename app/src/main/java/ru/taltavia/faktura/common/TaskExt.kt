/*
 * These Kotlin overloads let a Task's success, failure, complete and cancel listeners be plain
 * lambdas that run on a chosen Executor. Each one wraps the lambda in the matching Play services
 * listener interface and returns the same Task, so calls can be chained.
 */
package ru.taltavia.faktura.common

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

fun <TResult> Task<TResult>.addOnSuccessListener(
    executor: Executor,
    listener: (TResult) -> Unit
): Task<TResult> = addOnSuccessListener(executor, OnSuccessListener(listener))

fun <TResult> Task<TResult>.addOnFailureListener(
    executor: Executor,
    listener: (Exception) -> Unit
): Task<TResult> = addOnFailureListener(executor, OnFailureListener(listener))

fun <TResult> Task<TResult>.addOnCompleteListener(
    executor: Executor,
    listener: (Task<TResult>) -> Unit
): Task<TResult> = addOnCompleteListener(executor, OnCompleteListener(listener))

/**
 * This lambda takes no arguments because a cancelled task has neither a result nor an exception to
 * pass.
 */
fun <TResult> Task<TResult>.addOnCanceledListener(
    executor: Executor,
    listener: () -> Unit
): Task<TResult> = addOnCanceledListener(executor, OnCanceledListener(listener))
