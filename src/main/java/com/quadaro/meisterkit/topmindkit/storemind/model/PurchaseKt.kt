package com.quadaro.meisterkit.topmindkit.storemind.model
