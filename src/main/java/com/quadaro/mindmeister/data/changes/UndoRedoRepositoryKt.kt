package com.quadaro.mindmeister.data.changes
