/*
 * Subtype of IEbsCryptoSdkConfig that adds no members, so it differs only by type.
 */
package ru.rt.ebs.cryptosdk.core.common.entities.models

interface IIntEbsCryptoSdkConfig : IEbsCryptoSdkConfig
