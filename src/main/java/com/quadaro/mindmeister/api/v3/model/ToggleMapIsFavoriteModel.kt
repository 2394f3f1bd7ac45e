package com.quadaro.mindmeister.api.v3.model
