/*
 * Unchecked exception signalling that a purchase failed because the item is already owned.
 */
package com.ralvolio.figurinhas.domain.exception

class ItemAlreadyOwnedPurchaseException : RuntimeException()
