package com.quadaro.mindmeister.data.model
