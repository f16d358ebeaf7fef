package tech.jalvalor.core_sdk.core

/** Thirteen strings (serial name o5); ConfigPayloadSerializer reads and writes it. */
data class ConfigPayload(
    val a: String, val b: String, val c: String, val d: String, val e: String, val f: String, val g: String,
    val h: String, val i: String, val j: String, val k: String, val l: String, val m: String
)
