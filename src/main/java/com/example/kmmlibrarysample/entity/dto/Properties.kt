package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.Serializable

/**
 * Properties of a feature toggle; the client reads none of them.
 */
@Serializable
class Properties
