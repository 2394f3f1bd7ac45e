/*
 * Carries the requested rank and the child count it exceeded, as given to assertRank.
 */
package com.quadaro.mindmeisterkit.usecase

class RankIsTooBigException(newRank: Int, childrenSize: Int) :
    IllegalArgumentException("The new rank $newRank is greater than children size = $childrenSize.")
