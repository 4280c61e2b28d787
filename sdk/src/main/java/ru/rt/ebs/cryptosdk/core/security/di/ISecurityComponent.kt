/*
 * Component contract that hands out a security controller; release comes from the inherited
 * IComponent contract.
 */
package ru.rt.ebs.cryptosdk.core.security.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.security.controllers.ISecurityController

public interface ISecurityComponent : IComponent {
    public val securityController: ISecurityController
}
