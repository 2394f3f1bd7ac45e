package com.quadaro.mindmeister.api.v2.model
