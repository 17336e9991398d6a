/*
 * Runs the request on call; later subscribers get its final result.
 */
package com.evtetec.datg.rocket

import rx.subjects.AsyncSubject

fun Rocket.execute(): AsyncSubject<Response> =
  AsyncSubject.create<Response>()
    .apply {
      this@execute.create().subscribe(this)
    }
