// Stand-in for the Simple Mobile Tools commons library, which no registry here serves.
package com.simplemobiletools.commons.extensions

/** The value itself, for callers that hold a Boolean. */
fun Boolean.toBoolean(): Boolean = this
